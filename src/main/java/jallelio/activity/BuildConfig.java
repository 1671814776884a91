package jallelio.activity;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "jallelio.activity";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "withoutDtools";

  public static final int VERSION_CODE = 818;

  public static final String VERSION_NAME = "1.8.18";
}
