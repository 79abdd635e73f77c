package app.ui;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Kind 0: the store's ship-to countries came; the form's country picker offers only them, and
 * starts on the first one when its country isn't one of them.
 */
public final class CountriesLoadedRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final String countries;
    public final int kind;

    public CountriesLoadedRunnable(CommonShippingFragment fragment, String countries, int kind) {
        this.fragment = fragment;
        this.countries = countries;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.countryCodePicker.setCustomMasterCountries(countries);
        // Commas are added at both ends so that only a whole entry matches: "U" is not found in
        // ",US,CA,".
        if (!("," + countries + ",").contains("," + fragment.countryCodePicker.getSelectedCountryNameCode() + ",")) {
            // The first listed code becomes the selection. An empty list yields an empty code.
            fragment.countryCodePicker.setCountryForNameCode(countries.split(",")[0]);
        }
    }
}
