package com.draritro.marketinglibrarytwo.data;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

/**
 * One config entry of an app, under apps/<app>/config: the flag tells the app what to do (see
 * DBManageService), applied in configorder while configstatus is "active". The public fields are
 * what is written.
 */
public class Config {
    /**
     * The database maps stored children onto these public fields by name, so renaming a field
     * changes its stored key.
     */
    public int confignumber;
    public String configtitle;
    public String configflag;
    public int configpriority;
    public int configorder;
    public String configdescription;
    public String configstatus;

    /**
     * Writes the given config as the child keyed by its number, so writing the same kind of config
     * again replaces the earlier one and leaves the others.
     */
    public void createConfig(Config config, DatabaseReference databaseReference) {
        // The child is keyed by number: confignumber 3 is written to child "3".
        databaseReference.child(String.valueOf(config.confignumber)).setValue(config);
    }

    /**
     * Replaces the config stored under configKey with the given one.
     */
    public void updateConfig(Config config, DatabaseReference databaseReference, String configKey) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put(configKey, config);
        // Only the configKey child is replaced; its siblings under databaseReference are
        // untouched.
        databaseReference.updateChildren(childUpdates);
    }
}
