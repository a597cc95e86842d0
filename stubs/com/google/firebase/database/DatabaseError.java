// Stand-in for the Firebase Realtime Database (not served here): a failed read. The in-memory
// database never fails a read; the type is here for the listeners that handle one.
package com.google.firebase.database;

public class DatabaseError {
    public RuntimeException toException() {
        // Real Firebase returns a DatabaseException.
        return new RuntimeException("The database could not be read");
    }
}
