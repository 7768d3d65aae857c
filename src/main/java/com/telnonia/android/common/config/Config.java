/*
 * Static holders for three string maps: app config, account config and skin URLs. Each setter
 * swaps the map reference, so later lookups see the new map, and a lookup returns null for any key
 * the current map lacks.
 */
package com.telnonia.android.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * APP配置、账号配置和皮肤配置的内存副本
 */
public class Config {
    /**
     * 在线APP配置的地址前缀,UpdateConfigService 在其后拼上 APPKEY
     */
    public static String UPDATE_CONFIG_FILE_URL = null;

    /**
     * These start empty, so lookups made before startup loading return null instead of throwing.
     */
    private static Map<String, String> configUrlMap = new HashMap<String, String>();
    private static Map<String, String> accountConfigMap = new HashMap<String, String>();
    private static Map<String, String> skinUrlConfigMap = new HashMap<String, String>();

    public static String getConfigUrl(String key) {
        return configUrlMap.get(key);
    }

    public static void setConfigUrlMap(Map<String, String> map) {
        configUrlMap = map;
    }

    public static String getAccountConfigUrl(String key) {
        return accountConfigMap.get(key);
    }

    public static void setAccountConfigMap(Map<String, String> map) {
        accountConfigMap = map;
    }

    public static String getSkinConfigUrl(String key) {
        return skinUrlConfigMap.get(key);
    }

    public static void setSkinUrlConfigMap(Map<String, String> map) {
        skinUrlConfigMap = map;
    }
}
