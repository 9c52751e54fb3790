// Stand-in for com.apollographql.apollo.exception.ApolloException of the AppSync runtime
// (com.amazonaws:aws-android-sdk-appsync-runtime), which no registry serves.
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {
    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
