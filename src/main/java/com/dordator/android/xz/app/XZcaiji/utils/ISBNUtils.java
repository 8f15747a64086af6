/*
 * Validates ISBN-10 and ISBN-13 strings by recomputing the check digit from the leading digits and
 * comparing it with the final character.
 */
package com.dordator.android.xz.app.XZcaiji.utils;

/**
 * ISBN检测工具类
 */
public class ISBNUtils {


    /**
     * Checks a 10- or 13-character ISBN after removing hyphens. The last character is the check
     * digit. A null input throws NullPointerException; an empty string is not an ISBN.
     */
    public static boolean isISBN(String isbn){
        boolean isISBN=false;

        isbn=isbn.replace("-", "");
        if(isbn.isEmpty()){
            return false;
        }
        String frontStr=isbn.substring(0,isbn.length()-1);
        String backStr=isbn.substring(isbn.length()-1);
        // Only all-digit bodies of length 9 or 12 are checked, so parseInt below never fails. A
        // one-character input leaves an empty body and returns false.
        if(frontStr.matches("[0-9]+")&&(frontStr.length()==9||frontStr.length()==12)){

            char[] tmp=frontStr.toCharArray();
            int sum=0;
            int count=10;
            //10位ISBN规则    081197077X
            if(frontStr.length()==9) {
                for (int i = 0; i < 9; i++) {
                    int dd = Integer.parseInt(tmp[i] + "");
                    // The weights run from 10 down to 2. For 0306406152 the sum is 130, and 130 %
                    // 11 = 9, so n = 2.
                    sum += dd * (count--);

                }
                String s = null;
                int n=0;
                // A remainder of 0 gives n = 11, which maps to "0". A remainder of 1 gives n = 10,
                // which maps to "x".
                if ((n=11 - sum % 11) == 11) {
                   s = "0";
                } else if (n == 10) {
                   s = "x";
               } else {
                  s = n + "";
               }

                // Lower-casing lets either X or x match.
                isISBN= backStr.toLowerCase().equals(s);


            }else if(frontStr.length()==12){//13位ISBN规则   9787544291170
                String str=isbn.substring(0,3);
                if(!str.equals("979")&&!str.equals("978")){  //前三位一定是979或978
                    return false;
                }
                for(int i=0;i<12;i++){
                    int dd=Integer.parseInt(""+tmp[i]);
                    // Even positions have weight 1 and odd positions weight 3. For 9787544291170
                    // the sum is 36 + 84 = 120, so the check digit is 0.
                    if(i%2==0){
                        sum+=dd*1;
                    }else{
                        sum+=dd*3;
                    }
                }
                String s = null;
                if((sum%10)==0){
                    s="0";
                }else{
                    s=(10-sum%10)+"";
                }
                isISBN= backStr.equals(s);
            }

        }

        return isISBN;
    }

}
