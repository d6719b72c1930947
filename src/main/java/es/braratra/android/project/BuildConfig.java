package es.braratra.android.project;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.storeapp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.13.0";
  public static final int VERSION_CODE = 210035;
  public static final String VARNISH_SECRET_PRE = "";
  public static final String VARNISH_SECRET_PRO = "";
  public static final String VARNISH_SECRET_STAGE = "";
}
