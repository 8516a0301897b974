package unnamed;

/**
 * Callback that makes the activity rebuild its options menu.
 */
class InvalidateMenuCallback implements cfz {
    final CheckInFragment owner; InvalidateMenuCallback(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public ccq invoke()
        {
            (owner.getActivity()).invalidateOptionsMenu();
            return ccq.a;
        }
}
