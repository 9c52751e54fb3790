package com.ralsazo.driverapp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralsazo.driverapp";
    public static final String AWS_API_KEY = "YOUR_AWS_API_KEY";
    public static final String BUILD_TYPE = "release";
    public static final String CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";
    public static final boolean DEBUG = false;
    public static final String ENCRYPTION_KEY = "+oEjHEqZW783tnAJgxwONoUsdwmack129g==";
    public static final String SERVER_ENCRYPTION_KEY = "G4/9YC9LCkUzUbp1I5yOPQy04ucO2Bhv1lcldlD/rV0MRyG4HZ6HKuo59Ykwio5PjdV+gI86HrLF/B/vGhq6RZ4LWJatDKtM3c2bondLewueJMvOLdTT6Jop0vnTPqsUI1X+NiXFqAXWAGCJAWF3D8W";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "2.0.5";
    public static final String YOUTUBE_API_KEY = "afKsX5uEnskpEcgFkKYQOCasb3WiuPh04PgjQAMbswrtIABENOIIju1Bfae2pwRMUgbAgsweVj==";
}
