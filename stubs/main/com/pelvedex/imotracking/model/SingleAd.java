// Stand-in for the ImoTracking SDK's ad model; no ad is ever served here.
package com.pelvedex.imotracking.model;

public class SingleAd {
}
