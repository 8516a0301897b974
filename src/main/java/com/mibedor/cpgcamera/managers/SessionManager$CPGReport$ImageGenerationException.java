/*
 * Declares a checked exception type that adds no fields or constructors.
 */
package com.mibedor.cpgcamera.managers;

public class SessionManager$CPGReport$ImageGenerationException extends Exception {

}
