/*
 * Groups fixed int values into public static arrays, with no logic in the class; what the values
 * mean is settled wherever they are read. Each array literal lists its values in ascending order.
 * Many arrays repeat values or whole runs found in others, yet each literal is a separate array,
 * so an edit to one never reaches the others. The final modifier fixes only each reference: any
 * code can still overwrite elements, and every reader of that array sees the change.
 */
package unnamed;

public final class AttributeIds {

    /**
     * Shares the run 2130968696 to 2130968701, plus 2130968898, 2130968919, 2130968966 and
     * 2130969001, with legacyAttrs. It also shares 2130968628, 2130968629, 2130968791, 2130968969
     * and 2130969010 with iconAttrs.
     */
    public static final int[] coreAttrs = new int[]{
            2130968628, 2130968629, 2130968630, 2130968696, 2130968697, 2130968698, 2130968699,
            2130968700, 2130968701, 2130968739, 2130968744, 2130968745, 2130968764, 2130968791,
            2130968792, 2130968793, 2130968794, 2130968795, 2130968802, 2130968805, 2130968898,
            2130968908, 2130968919, 2130968923, 2130968924, 2130968966, 2130968969, 2130969001,
            2130969010
    };

    /**
     * Its one value is also the first value of formAttrs and of buttonAttrs.
     */
    public static final int[] enabledAttrs = new int[]{16842931};
    /**
     * Its value also appears in progressAttrs, listAttrs and textAttrs.
     */
    public static final int[] visibleAttrs = new int[]{16843071};
    /**
     * Zero-length, so a loop over it runs no times and any index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyAttrs = new int[0];

    public static final int[] iconAttrs = new int[]{
            2130968628, 2130968629, 2130968673, 2130968791, 2130968969, 2130969010
    };

    public static final int[] toolbarAttrs = new int[]{2130968767, 2130968803};

    public static final int[] switchAttrs = new int[]{
            16842994, 2130968645, 2130968646, 2130968886, 2130968887,
            2130968905, 2130968952, 2130968953
    };

    /**
     * Holds the same six values, in the same order, as hintAttrs.
     */
    public static final int[] dialogAttrs = new int[]{
            16843036, 16843156, 16843157, 16843158,
            16843532, 16843533
    };

    /**
     * 16842960 here also appears in appBarAttrs, behaviorAttrs, textAttrs and footerAttrs.
     * 16843161 is the sole value of indicatorAttrs and the first value of spinnerAttrs.
     */
    public static final int[] gridAttrs = new int[]{16842960, 16843161};
    public static final int[] spinnerAttrs = new int[]{16843161, 16843849, 16843850, 16843851};

    public static final int[] scrollAttrs = new int[]{
            16843033, 2130968959, 2130968998, 2130968999
    };

    public static final int[] menuAttrs = new int[]{
            16843074, 2130968995, 2130968996, 2130968997
    };

    public static final int[] gradientAttrs = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Its last four values, 2130968775, 2130968783, 2130968976 and 2130968987, are also the last
     * four of ratingAttrs. It starts with the same value as gradientAttrs.
     */
    public static final int[] drawerAttrs = new int[]{
            16842804, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627,
            2130968749, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755,
            2130968756, 2130968757, 2130968773, 2130968775, 2130968783, 2130968808,
            2130968881, 2130968976, 2130968987
    };

    /**
     * The longest array here. Its values mostly come in consecutive runs broken by gaps; for
     * example, 2130968576 to 2130968588 is followed directly by 2130968590.
     */
    public static final int[] preferenceAttrs = new int[]{
            16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968622, 2130968637, 2130968638, 2130968639, 2130968640,
            2130968641, 2130968642, 2130968648, 2130968649, 2130968667, 2130968668, 2130968677,
            2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
            2130968685, 2130968687, 2130968707, 2130968741, 2130968742, 2130968743, 2130968746,
            2130968748, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968793,
            2130968801, 2130968882, 2130968883, 2130968884, 2130968885, 2130968888, 2130968889,
            2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896,
            2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968929, 2130968930,
            2130968931, 2130968932, 2130968944, 2130968946, 2130968947, 2130968948, 2130968956,
            2130968957, 2130968974, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
            2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130969011, 2130969012,
            2130969013, 2130969014, 2130969030, 2130969052, 2130969053, 2130969054, 2130969055,
            2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061
    };

    public static final int[] cardAttrs = new int[]{2130968614};

    public static final int[] progressAttrs = new int[]{
            16843071, 16843072, 2130968659, 2130968660, 2130968661, 2130968662,
            2130968663, 2130968664, 2130968702, 2130968703, 2130968704,
            2130968705, 2130968706
    };

    /**
     * Shares its first value, 16843173, with pathAttrs.
     */
    public static final int[] tabAttrs = new int[]{16843173, 16843551, 2130968615};

    public static final int[] chipAttrs = new int[]{
            16843015, 2130968643, 2130968650, 2130968651
    };

    /**
     * Most of its values also appear in textAttrs, including the long run from 2130968819 to
     * 2130968868, which in both arrays skips 2130968860. 2130968692 and 2130968879 appear here but
     * not in textAttrs.
     */
    public static final int[] listAttrs = new int[]{
            16842948, 16843039, 16843040, 16843071, 16843072, 2130968634,
            2130968635, 2130968666, 2130968692, 2130968693, 2130968819, 2130968820,
            2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826,
            2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
            2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838,
            2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844,
            2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850,
            2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856,
            2130968857, 2130968858, 2130968859, 2130968861, 2130968862, 2130968863,
            2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968879
    };

    public static final int[] searchAttrs = new int[]{2130968694, 2130968765};

    public static final int[] textAttrs = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968666,
            2130968693, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823,
            2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829,
            2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835,
            2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841,
            2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847,
            2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853,
            2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859,
            2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866,
            2130968867, 2130968868
    };

    public static final int[] sliderAttrs = new int[]{2130968807, 2130968963};

    /**
     * Holds 2130968860, the value that the long runs in listAttrs and textAttrs skip.
     */
    public static final int[] buttonAttrs = new int[]{
            16842931, 2130968815, 2130968816, 2130968818, 2130968860, 2130968870, 2130968871
    };

    /**
     * One unbroken run from 2130968710 to 2130968738, 29 values in all.
     */
    public static final int[] rippleAttrs = new int[]{
            2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715,
            2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721,
            2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733,
            2130968734, 2130968735, 2130968736, 2130968737, 2130968738
    };

    public static final int[] carouselAttrs = new int[]{
            2130968620, 2130968621, 2130968633, 2130968676, 2130968753,
            2130968785, 2130968955, 2130968989
    };

    /**
     * One unbroken run from 2130968776 to 2130968781.
     */
    public static final int[] badgeAttrs = new int[]{
            2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781
    };

    public static final int[] calendarAttrs = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130968774, 2130968782, 2130968783, 2130968784, 2130969020
    };

    public static final int[] colorAttrs = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171,
            16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
    };

    public static final int[] pathAttrs = new int[]{16843173, 16844052};

    /**
     * Its value is also the first value of listAttrs, textAttrs and transitionAttrs, and the
     * second of navigationAttrs.
     */
    public static final int[] titleAttrs = new int[]{16842948};

    public static final int[] navigationAttrs = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048,
            2130968745, 2130968747, 2130968903, 2130968950
    };

    public static final int[] formAttrs = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] insetAttrs = new int[]{16843436, 16843437};

    public static final int[] stepperAttrs = new int[]{
            2130968670, 2130968799, 2130968800
    };

    public static final int[] mapAttrs = new int[]{
            2130968617, 2130968652, 2130968653, 2130968654, 2130968655,
            2130968656, 2130968657, 2130968658, 2130968809, 2130968810,
            2130968811, 2130968812, 2130968897, 2130968900, 2130969021,
            2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
            2130969027, 2130969028, 2130969029, 2130969062
    };

    /**
     * Every value except 16843232 also appears in behaviorAttrs.
     */
    public static final int[] appBarAttrs = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] behaviorAttrs = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
            16843375, 2130968589, 2130968607, 2130968608, 2130968616,
            2130968695, 2130968796, 2130968797, 2130968909, 2130968949, 2130969015
    };

    public static final int[] snackbarAttrs = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130968921, 2130968964
    };

    public static final int[] sheetAttrs = new int[]{
            2130968817, 2130968869, 2130968872, 2130968873, 2130968874,
            2130968875, 2130968876, 2130968877, 2130968878, 2130968880
    };

    /**
     * Shares 16843126 with pagerAttrs.
     */
    public static final int[] radioAttrs = new int[]{
            16843126, 16843465, 2130968910
    };

    public static final int[] dividerAttrs = new int[]{2130968962};

    public static final int[] checkboxAttrs = new int[]{2130968911, 2130968914};

    public static final int[] transitionAttrs = new int[]{
            16842948, 16842987, 16842993, 2130968768, 2130968769,
            2130968770, 2130968771, 2130968772, 2130968814,
            2130968934, 2130968954, 2130968960
    };

    public static final int[] accordionAttrs = new int[]{
            16842970, 16843039, 16843296, 16843364, 2130968672, 2130968691,
            2130968740, 2130968786, 2130968798, 2130968813, 2130968927,
            2130968928, 2130968942, 2130968943, 2130968965, 2130968970, 2130969031
    };

    public static final int[] tooltipAttrs = new int[]{
            2130968618, 2130968619, 2130968671, 2130968766, 2130968901,
            2130968922, 2130968925, 2130968926, 2130968935, 2130968936,
            2130968961, 2130968971, 2130968990, 2130968991, 2130969016
    };

    public static final int[] bannerAttrs = new int[]{2130968945};

    public static final int[] avatarAttrs = new int[]{
            2130968636, 2130968669, 2130968709, 2130968937, 2130968938,
            2130968939, 2130968940, 2130969000
    };

    public static final int[] videoAttrs = new int[]{2130968647, 2130968686, 2130968941};

    public static final int[] pagerAttrs = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130968919
    };

    public static final int[] tagAttrs = new int[]{
            2130968688, 2130968689, 2130968690, 2130968787,
            2130968788, 2130968789, 2130968790, 2130968806
    };

    public static final int[] hintAttrs = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] indicatorAttrs = new int[]{16843161};

    public static final int[] shapeAttrs = new int[]{
            16843044, 16843045, 16843074, 2130968951, 2130968958, 2130968972,
            2130968973, 2130968975, 2130968992, 2130968993, 2130968994,
            2130969017, 2130969018, 2130969019
    };

    public static final int[] ratingAttrs = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
            2130968775, 2130968783, 2130968976, 2130968987
    };

    /** Do not use in new code. */
    @Deprecated
    public static final int[] legacyAttrs = new int[]{
            16842927, 16843072, 2130968644, 2130968674, 2130968675, 2130968696,
            2130968697, 2130968698, 2130968699, 2130968700, 2130968701,
            2130968898, 2130968899, 2130968902, 2130968904, 2130968906,
            2130968907, 2130968919, 2130968966, 2130968967, 2130968968,
            2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969009
    };

    /**
     * Shares 16842970 with accordionAttrs, where it is the first value.
     */
    public static final int[] headerAttrs = new int[]{
            16842752, 16842970, 2130968912, 2130968913, 2130968988
    };

    public static final int[] spacingAttrs = new int[]{
            16842964, 2130968631, 2130968632
    };

    /**
     * 16842994 is also the first value of switchAttrs.
     */
    public static final int[] footerAttrs = new int[]{
            16842960, 16842994, 16842995
    };

    /**
     * One unbroken run of 20 values, 2130969032 to 2130969051. The run sits in the gap between
     * preferenceAttrs' 2130969030 and 2130969052.
     */
    public static final int[] ratingAttrsUnused = new int[]{
            2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037,
            2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049,
            2130969050, 2130969051
    };
}
