package com.ef.parents.utils;

public class CompareVersionUtil {

    public enum Version {

        GT,
        LT,
        EQ
    }

    /**
     * compare two version to check which version is more fresh than another.
     *
     * @param version1
     * @param version2
     * @return result of comparing version1 against version2
     */
    public static Version compareVersion(String version1, String version2) {
        String[] str_arr1 = version1.split("\\.");
        String[] str_arr2 = version2.split("\\.");
        int arr_len = str_arr1.length <= str_arr2.length ? str_arr1.length : str_arr2.length;

        for (int i = 0; i < arr_len; i++) {
            if (Integer.parseInt(str_arr1[i]) < Integer.parseInt(str_arr2[i])) {
                return Version.LT;
            } else if (Integer.parseInt(str_arr1[i]) > Integer.parseInt(str_arr2[i])) {
                return Version.GT;
            } else {
                // the current is equal to the compared
                // check if current is end
                if (Integer.parseInt(str_arr1[i]) == Integer.parseInt(str_arr2[i]) && (i == arr_len - 1)) {
                    if(str_arr1.length == str_arr2.length){
                        return Version.EQ;
                    }else if(str_arr1.length < str_arr2.length){
                        return Version.LT;
                    }else{
                        return Version.GT;
                    }
                }
            }
        }
        // Reached only when either version splits into no parts.
        return Version.GT;
    }
}
