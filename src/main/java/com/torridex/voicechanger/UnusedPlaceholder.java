package com.torridex.voicechanger;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class UnusedPlaceholder {
}
