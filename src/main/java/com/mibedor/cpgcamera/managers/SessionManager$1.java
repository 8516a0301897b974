/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mibedor.cpgcamera.managers;

class SessionManager$1 {
}
