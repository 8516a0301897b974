package com.mibedor.cpgcamera.API;

public class CPGAPI$WrapperOfBrand {
    public CPGAPI$Brand brand;
    /**
     * The constructor does not set category, so it starts at zero.
     */
    public int category;
    public int sumClick;

    public CPGAPI$WrapperOfBrand(CPGAPI$Brand brand, int totalClick) {
        this.brand = brand;
        this.sumClick = totalClick;
    }
}
