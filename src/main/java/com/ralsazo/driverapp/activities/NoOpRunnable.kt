/*
 * Implements Runnable with an empty run, so running it has no effect.
 */
package com.ralsazo.driverapp.activities

class NoOpRunnable:Runnable {
    override fun run() {
    }
}
