package com.ijm.security.api;

/**
 * A stand-in for the Ijiami virus library update listener (see IJMVirusLibraryUpdate).
 */
public interface UpdateVirusLibraryListener {

    void updataVirusLoaclLibraryFinished(int resultCode, String loaclLibraryVersion);
}
