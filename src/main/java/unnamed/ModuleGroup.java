/*
 * Holds one fixed int id that ModuleListAdapter uses to identify a group.
 */
package unnamed;

class ModuleGroup {
    final int groupId;

    ModuleGroup(final int groupId) {
        this.groupId = groupId;
    }
}
