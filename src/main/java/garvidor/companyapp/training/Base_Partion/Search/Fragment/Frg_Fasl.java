/*
 * A Frg_SearchList tab whose search requests use the category fasl; newInstance stores the query
 * in its arguments.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/**
 * Search tab of the fasl results.
 */
public class Frg_Fasl extends Frg_SearchList {

    public static Frg_Fasl newInstance(String text) {
        return withText(new Frg_Fasl(), text);
    }

    @Override
    protected String getCategory() {
        return "fasl";
    }
}
