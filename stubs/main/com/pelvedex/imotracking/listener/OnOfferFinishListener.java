// Stand-in for the ImoTracking SDK's offer-wall callback (never called: the offer wall never pays).
package com.pelvedex.imotracking.listener;

public interface OnOfferFinishListener {
    void onOfferSuccess();
}
