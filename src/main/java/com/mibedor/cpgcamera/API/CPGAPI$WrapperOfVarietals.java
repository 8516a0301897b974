package com.mibedor.cpgcamera.API;

/**
 * Pairs a varietal with its total click count, held in sumClick.
 */
public class CPGAPI$WrapperOfVarietals {
    public int sumClick;
    public CPGAPI$VarietalItem varietal;

    public CPGAPI$WrapperOfVarietals(CPGAPI$VarietalItem varietal, int totalClick) {
        this.varietal = varietal;
        this.sumClick = totalClick;
    }
}
