package unnamed;

public final class r
{
    public static final int A = 2;
    public static final int B = 3;
    public static final int C = 4;
    public static final int D = 5;
    public static final int E[] = {
        2130968767, 2130968803
    };
    public static final int F[] = {
        16842994, 2130968645, 2130968646, 2130968886, 2130968887, 2130968905, 2130968952, 2130968953
    };
    public static final int G = 0;
    public static final int H = 1;
    public static final int I = 2;
    public static final int J = 3;
    public static final int K = 4;
    public static final int L = 5;
    public static final int M = 6;
    public static final int N = 7;
    public static final int O[] = {
        16843033, 2130968959, 2130968998, 2130968999
    };
    public static final int P = 1;
    public static final int Q = 2;
    public static final int R = 3;
    public static final int S[] = {
        16843074, 2130968995, 2130968996, 2130968997
    };
    public static final int T = 0;
    public static final int U = 1;
    public static final int V = 2;
    public static final int W = 3;
    public static final int X[] = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int Y = 0;
    public static final int Z = 1;
    public static final int a[] = {
        2130968628, 2130968629, 2130968630, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 
        2130968701, 2130968739, 2130968744, 2130968745, 2130968764, 2130968791, 2130968792, 2130968793, 
        2130968794, 2130968795, 2130968802, 2130968805, 2130968898, 2130968908, 2130968919, 2130968923, 
        2130968924, 2130968966, 2130968969, 2130969001, 2130969010
    };
    public static final int aA = 114;
    public static final int aB = 115;
    public static final int aC = 116;
    public static final int aD = 117;
    public static final int aE = 118;
    public static final int aF = 119;
    public static final int aG = 120;
    public static final int aH = 121;
    public static final int aI = 122;
    public static final int aJ = 123;
    public static final int aK = 124;
    public static final int aL[] = {
        2130968614
    };
    public static final int aM = 0;
    public static final int aN[] = {
        16843015, 2130968643, 2130968650, 2130968651
    };
    public static final int aO = 0;
    public static final int aP = 1;
    public static final int aQ = 2;
    public static final int aR = 3;
    public static final int aS[] = {
        2130968620, 2130968621, 2130968633, 2130968676, 2130968753, 2130968785, 2130968955, 2130968989
    };
    public static final int aT = 0;
    public static final int aU = 1;
    public static final int aV = 2;
    public static final int aW = 3;
    public static final int aX = 4;
    public static final int aY = 5;
    public static final int aZ = 6;
    public static final int aa = 2;
    public static final int ab = 3;
    public static final int ac = 4;
    public static final int ad = 5;
    public static final int ae = 6;
    public static final int af[] = {
        16842804, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968749, 2130968750, 
        2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130968773, 2130968775, 
        2130968783, 2130968808, 2130968881, 2130968976, 2130968987
    };
    public static final int ag = 1;
    public static final int ah = 2;
    public static final int ai = 3;
    public static final int aj = 4;
    public static final int ak = 5;
    public static final int al = 6;
    public static final int am = 7;
    public static final int an = 8;
    public static final int ao = 9;
    public static final int ap = 10;
    public static final int aq = 11;
    public static final int ar = 12;
    public static final int as = 13;
    public static final int at = 14;
    public static final int au = 17;
    public static final int av = 18;
    public static final int aw[] = {
        16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 
        2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 
        2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 
        2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968622, 2130968637, 2130968638, 
        2130968639, 2130968640, 2130968641, 2130968642, 2130968648, 2130968649, 2130968667, 2130968668, 
        2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 
        2130968685, 2130968687, 2130968707, 2130968741, 2130968742, 2130968743, 2130968746, 2130968748, 
        2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968793, 2130968801, 2130968882, 
        2130968883, 2130968884, 2130968885, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 
        2130968893, 2130968894, 2130968895, 2130968896, 2130968915, 2130968916, 2130968917, 2130968918, 
        2130968920, 2130968929, 2130968930, 2130968931, 2130968932, 2130968944, 2130968946, 2130968947, 
        2130968948, 2130968956, 2130968957, 2130968974, 2130968977, 2130968978, 2130968979, 2130968980, 
        2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130969011, 2130969012, 
        2130969013, 2130969014, 2130969030, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 
        2130969057, 2130969058, 2130969059, 2130969060, 2130969061
    };
    public static final int ax = 0;
    public static final int ay = 1;
    public static final int az = 84;
    public static final int b = 0;
    public static final int bA = 1;
    public static final int bB = 2;
    public static final int bC = 3;
    public static final int bD = 4;
    public static final int bE = 5;
    public static final int bF = 6;
    public static final int bG = 7;
    public static final int bH = 8;
    public static final int bI = 9;
    public static final int bJ = 10;
    public static final int bK = 11;
    public static final int bL = 12;
    public static final int bM = 13;
    public static final int bN = 14;
    public static final int bO = 15;
    public static final int bP = 16;
    public static final int bQ = 17;
    public static final int bR = 18;
    public static final int bS = 19;
    public static final int bT = 20;
    public static final int bU = 21;
    public static final int bV = 22;
    public static final int bW[] = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968921, 2130968964
    };
    public static final int bX = 1;
    public static final int bY = 5;
    public static final int bZ = 7;
    public static final int ba = 7;
    public static final int bb[] = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968745, 2130968747, 2130968903, 2130968950
    };
    public static final int bc = 0;
    public static final int bd = 1;
    public static final int be = 2;
    public static final int bf = 3;
    public static final int bg = 4;
    public static final int bh = 5;
    public static final int bi = 6;
    public static final int bj = 7;
    public static final int bk = 8;
    public static final int bl[] = {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int bm = 0;
    public static final int bn = 3;
    public static final int bo[] = {
        16843436, 16843437
    };
    public static final int bp = 0;
    public static final int bq = 1;
    public static final int br[] = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int bs = 0;
    public static final int bt = 1;
    public static final int bu = 2;
    public static final int bv = 3;
    public static final int bw = 4;
    public static final int bx = 5;
    public static final int by[] = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
        16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968616, 2130968695, 2130968796, 2130968797, 
        2130968909, 2130968949, 2130969015
    };
    public static final int bz = 0;
    public static final int c = 1;
    public static final int cA[] = {
        16842930, 16843126, 16843131, 16843362, 2130968919
    };
    public static final int cB = 0;
    public static final int cC = 1;
    public static final int cD = 2;
    public static final int cE = 3;
    public static final int cF = 4;
    public static final int cG[] = {
        16843044, 16843045, 16843074, 2130968951, 2130968958, 2130968972, 2130968973, 2130968975, 
        2130968992, 2130968993, 2130968994, 2130969017, 2130969018, 2130969019
    };
    public static final int cH[] = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
        16843692, 16844165, 2130968775, 2130968783, 2130968976, 2130968987
    };
    public static final int cI = 0;
    public static final int cJ = 1;
    public static final int cK = 2;
    public static final int cL = 3;
    public static final int cM = 4;
    public static final int cN = 5;
    public static final int cO = 10;
    public static final int cP = 11;
    public static final int cQ = 12;
    public static final int cR = 13;
    public static final int cS = 14;
    public static final int cT = 15;
    public static final int cU[] = {
        16842927, 16843072, 2130968644, 2130968674, 2130968675, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 
        2130968701, 2130968898, 2130968899, 2130968902, 2130968904, 2130968906, 2130968907, 2130968919, 2130968966, 2130968967, 
        2130968968, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009
    };
    public static final int cV = 0;
    public static final int cW = 2;
    public static final int cX = 3;
    public static final int cY = 4;
    public static final int cZ = 5;
    public static final int ca = 8;
    public static final int cb[] = {
        16843126, 16843465, 2130968910
    };
    public static final int cc = 0;
    public static final int cd = 2;
    public static final int ce[] = {
        2130968962
    };
    public static final int cf[] = {
        2130968911, 2130968914
    };
    public static final int cg = 0;
    public static final int ch = 1;
    public static final int ci[] = {
        16842970, 16843039, 16843296, 16843364, 2130968672, 2130968691, 2130968740, 2130968786, 2130968798, 2130968813, 
        2130968927, 2130968928, 2130968942, 2130968943, 2130968965, 2130968970, 2130969031
    };
    public static final int cj = 0;
    public static final int ck = 1;
    public static final int cl = 2;
    public static final int cm = 3;
    public static final int cn = 4;
    public static final int co = 5;
    public static final int cp = 6;
    public static final int cq = 7;
    public static final int cr = 8;
    public static final int cs = 9;
    public static final int ct = 10;
    public static final int cu = 11;
    public static final int cv = 12;
    public static final int cw = 13;
    public static final int cx = 14;
    public static final int cy = 15;
    public static final int cz = 16;
    public static final int d = 2;
    public static final int dA = 4;
    public static final int dB[] = {
        16842964, 2130968631, 2130968632
    };
    public static final int dC = 0;
    public static final int dD = 1;
    public static final int dE = 2;
    public static final int dF[] = {
        16842960, 16842994, 16842995
    };
    public static final int dG = 0;
    public static final int dH = 1;
    public static final int dI = 2;
    public static final int da = 6;
    public static final int db = 7;
    public static final int dc = 8;
    public static final int dd = 9;
    public static final int de = 10;
    public static final int df = 11;
    public static final int dg = 12;
    public static final int dh = 13;
    public static final int di = 14;
    public static final int dj = 15;
    public static final int dk = 16;
    public static final int dl = 17;
    public static final int dm = 18;
    public static final int dn = 19;
    public static final int do__2 = 20;
    public static final int dp = 21;
    public static final int dq = 22;
    public static final int dr = 23;
    public static final int ds = 24;
    public static final int dt = 25;
    public static final int du = 26;
    public static final int dv = 27;
    public static final int dw = 28;
    public static final int dx = 29;
    public static final int dy[] = {
        16842752, 16842970, 2130968912, 2130968913, 2130968988
    };
    public static final int dz = 0;
    public static final int e = 3;
    public static final int f = 7;
    public static final int g = 9;
    public static final int h = 10;
    public static final int i = 12;
    public static final int j = 13;
    public static final int k = 14;
    public static final int l = 15;
    public static final int m = 17;
    public static final int n = 20;
    public static final int o = 22;
    public static final int p = 25;
    public static final int q = 26;
    public static final int r = 27;
    public static final int s = 28;
    public static final int t[] = {
        16842931
    };
    public static final int u = 0;
    public static final int v[] = {
        16843071
    };
    public static final int w = 0;
    public static final int x[] = new int[0];
    public static final int y[] = {
        2130968628, 2130968629, 2130968673, 2130968791, 2130968969, 2130969010
    };
    public static final int z = 0;
}
