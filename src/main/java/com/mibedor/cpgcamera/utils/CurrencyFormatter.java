/*
 * Formats BigDecimal amounts as text. formatUsdCurrency uses the device's default locale with the
 * currency forced to USD, so separators and symbol placement vary by locale. formatDecimal uses US
 * grouping and at most two fraction digits, so 1234.567 gives "1,234.57" and 2.50 gives "2.5".
 */
package com.mibedor.cpgcamera.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyFormatter {
    public static String formatUsdCurrency(BigDecimal amount) {
        NumberFormat n = NumberFormat.getCurrencyInstance();
        n.setCurrency(Currency.getInstance("USD"));
        String currency = n.format(amount);
        return currency;
    }

    public static String formatDecimal(BigDecimal decimal) {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        String result = nf.format(decimal);
        return result;
    }
}
