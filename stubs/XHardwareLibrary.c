/* Stands in for the native XHardwareLibrary: an empty library so that System.loadLibrary succeeds; the work is done in Java (stubs/com/gartaro/xhl/declaration). */
