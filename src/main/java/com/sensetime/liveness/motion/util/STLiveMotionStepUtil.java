/*
 * Builds 1 to 3 steps (other inputs become 1) as consecutive values mod 4 from a random start. For
 * example, start 3 with 3 steps gives {3,0,1}.
 */
package com.sensetime.liveness.motion.util;

public class STLiveMotionStepUtil {

    public static int[] getSteps(int step){

        if(step<=0||step>=4){
            step=1;
        }

        int fistType = (int)Math.floor(Math.random()* 4);
        int[]result=new int[step];

        for(int i=0;i<result.length;i++){

            result[i]=(fistType+i)%4;

        }

        return result;
    }


}
