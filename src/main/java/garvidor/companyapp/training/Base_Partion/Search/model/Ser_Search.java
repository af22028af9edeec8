/*
 * Read-only reply holder: data lists the results, each with only a title and a description.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import java.util.List;

/**
 * One page of search results of one kind.
 */
public class Ser_Search {
    private List<Obj_Search> data;

    public List<Obj_Search> getData() {
        return data;
    }

    /**
     * Static, so it can be created without a Ser_Search instance around it.
     */
    public static class Obj_Search {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
