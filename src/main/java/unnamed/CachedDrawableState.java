/*
 * Keeps the shared state behind CachedDrawable: the children and state sets held by
 * DrawableStateBase, plus two lookup maps. stateFlags maps a packed (from, to) state pair to a
 * child position in its low 32 bits, with two flag bits above them. stateIndexMap maps a state-set
 * index to an integer id. A state built from another one shares both map objects until onMutate
 * replaces them, and newDrawable hands this state to each new CachedDrawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

class CachedDrawableState extends DrawableStateBase {
    LongSparseMap<Long> stateFlags;
    IntSparseMap<Integer> stateIndexMap;

    /**
     * With orig given, both fields point at orig's own map objects, so a put through either state
     * is seen by both until onMutate runs.
     */
    CachedDrawableState(CachedDrawableState orig, CachedDrawable owner, Resources res) {
        super(orig, owner, res);
        if (orig != null) {
            stateFlags = orig.stateFlags;
            stateIndexMap = orig.stateIndexMap;
        } else {
            stateFlags = new LongSparseMap<>();
            stateIndexMap = new IntSparseMap<>();
        }
    }

    @Override
    void onMutate() {
        // Replaces the maps shared with orig by their copy() results before this state is changed
        // on its own.
        stateFlags = stateFlags.copy();
        stateIndexMap = stateIndexMap.copy();
    }

    int addStateDrawable(int fromState, int toState, Drawable dr, boolean isBidirectional) {
        final int pos = super.addChild(dr);
        final long key = packKey(fromState, toState);
        // Bit 33 marks a pair added as bidirectional, and the reverse entry also gets bit 32. For
        // example, child 4 added from 1 to 2 stores 0x200000004 under (1,2) and 0x300000004 under
        // (2,1).
        final long flags = isBidirectional ? 0x200000000L : 0L;
        stateFlags.put(key, pos | flags);
        if (isBidirectional) {
            final long flippedKey = packKey(toState, fromState);
            stateFlags.put(flippedKey, pos | flags | 0x100000000L);
        }
        return pos;
    }

    int addStateDrawableWithId(int[] stateSet, Drawable drawable, int id) {
        int idx = super.addStateSet(stateSet, drawable);
        stateIndexMap.put(idx, Integer.valueOf(id));
        return idx;
    }

    /**
     * When stateSet has no exact match, this falls back to the wildcard state set's index; the
     * result is still negative if neither is found.
     */
    int findStateIndex(int[] stateSet) {
        int idx = super.indexOfStateSet(stateSet);
        if (idx < 0) {
            idx = super.indexOfStateSet(StateSet.WILD_CARD);
        }
        return idx;
    }

    /**
     * Returns the id stored for this index by addStateDrawableWithId, or 0 when stateId is
     * negative or has no entry.
     */
    int getAlphaForIndex(int stateId) {
        return stateId >= 0 ? stateIndexMap.get(stateId, Integer.valueOf(0)).intValue()
                : 0;
    }

    int getStateFlags(int fromState, int toState) {
        final long key = packKey(fromState, toState);
        // The int cast keeps only the low 32 bits, so the flag bits drop and the child position
        // comes back; an unknown pair gives -1.
        return (int) stateFlags.get(key, Long.valueOf(-1L)).longValue();
    }

    boolean isFlipped(int fromState, int toState) {
        final long key = packKey(fromState, toState);
        // An unknown pair reads as -1L, whose bits are all set, so this returns true for it; the
        // same holds in isAutoMirrored.
        long flags = stateFlags.get(key, -1L).longValue();
        return (flags & 0x100000000L) != 0;
    }

    boolean isAutoMirrored(int fromState, int toState) {
        final long key = packKey(fromState, toState);
        long flags = stateFlags.get(key, -1L).longValue();
        return (flags & 0x200000000L) != 0;
    }

    @Override
    public Drawable newDrawable() {
        return new CachedDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new CachedDrawable(this, res);
    }

    /**
     * @param fromState index of the starting state
     * @param toState index of the destination state
     * @return an unique key for the given pair
     */
    private static long packKey(int fromState, int toState) {
        // fromState fills the high 32 bits and toState the low ones, so (2, 5) gives
        // 0x0000000200000005 and (5, 2) gets a different key.
        return toState | (((long) fromState) << 32);
    }
}
