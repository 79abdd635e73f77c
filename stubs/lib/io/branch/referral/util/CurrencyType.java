// Stand-in for Branch's currency codes (not served): ISO 4217 codes.
package io.branch.referral.util;

public enum CurrencyType {
    /**
     * Far fewer codes than Branch's own currency enum.
     */
    TRY, USD, EUR, GBP, JPY, CNY, RUB, CHF, CAD, AUD
}
