/*
 * Sets MoviePlayActivity.canExit to true after sleeping one second on whichever thread runs this
 * task; if the sleep is interrupted, the stack trace is printed and canExit keeps its old value.
 */
package com.m1905.mobile.videopolymerization.act;

class MoviePlayDelayTask implements Runnable {
    final MoviePlayActivity moviePlayActivity;
    
    MoviePlayDelayTask(MoviePlayActivity movieplayactivity) {
        moviePlayActivity = movieplayactivity;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
            moviePlayActivity.canExit = true;
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
