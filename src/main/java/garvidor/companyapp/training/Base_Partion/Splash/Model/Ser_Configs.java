/*
 * Read-only reply holder; Splash saves configs as JSON and file_url as a plain string in the
 * shared preferences.
 */
package garvidor.companyapp.training.Base_Partion.Splash.Model;

import java.util.List;

/**
 * Server reply at start: the feature switches and the address media files are served from.
 */
public class Ser_Configs {
    private List<Obj_Configs> configs;
    private String file_url;

    public List<Obj_Configs> getConfigs() {
        return configs;
    }

    public String getFile_url() {
        return file_url;
    }
}
