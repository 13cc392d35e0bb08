/*
 * A Runnable that ends the whole process with status 0 when it runs.
 */
package com.zenbevio.eu;

final class ExitTask implements Runnable {
    @Override
    public void run(){
        // 关闭虚拟机
        System.exit(0);
    }

}
