package com.elmeno.library.common.util;

import java.util.List;

public class ListUtils {

    /**
     * this util method to help to check if the given index is valid for the given list or not.
     *
     */
    public static <T> boolean isValidIndex (List<T> list, int index){
        // A null list, a negative index or an index of at least size gives false.
        return list != null && index < list.size() && index >= 0 && !list.isEmpty() ;
    }

}
