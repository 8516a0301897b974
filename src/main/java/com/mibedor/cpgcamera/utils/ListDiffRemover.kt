package com.mibedor.cpgcamera.utils

class ListDiffRemover {

    companion object {
        // Keeps in list only the elements that list2 also contains
        fun <T> removeSharedElements(list: List<T>, list2: List<T>) {
            // The list must be mutable at runtime, because it is changed in place.
            val listCopy = list.toMutableList()
            listCopy.removeAll(list2)

            (list as MutableCollection<T>).removeAll(listCopy)
        }
    }
}
