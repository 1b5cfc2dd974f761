/* Stand-in for the game's native libraries (libcocos2dcpp, Cmgame's libmegjb): a blank library,
 * so that System.loadLibrary succeeds on the test host. It holds no code. */
