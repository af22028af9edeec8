/*
 * Product variant of Frg_SearchList: getCategory returns product, and newInstance wraps the query
 * into arguments through withText.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/**
 * Search tab of the product results.
 */
public class Frg_Product extends Frg_SearchList {

    public static Frg_Product newInstance(String text) {
        return withText(new Frg_Product(), text);
    }

    @Override
    protected String getCategory() {
        return "product";
    }
}
