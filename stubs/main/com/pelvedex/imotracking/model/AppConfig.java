// Stand-in for the ImoTracking SDK's remote app config, stored as JSON by PreferencesManager.
package com.pelvedex.imotracking.model;

public class AppConfig {
}
