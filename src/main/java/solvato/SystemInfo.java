package solvato;

import com.bley.java.lang.SystemProperties_HC;
import com.solvato.main.view.SplashWindow;
import com.solvato.preferences.SystemPreferences;

import java.net.InetAddress;

/**
 * This class collects some technical information about the installed version of SolvaTo.
 */
public final class SystemInfo {
  /**
   * These defaults remain only where a lookup inside a try fails; System.getProperty results
   * replace them even when null.
   */
  private String osName = "?";
  private String userName = "?";
  private String javaVersion = "?";
  private String solvaToVersion = "?";
  private String machineId = "?";
  private String language = "?";
  private long maxMemory = -1;
  private long totalMemory = -1;
  private long freeMemory = -1;
  private String hardwareInfo = "?";
  private String jvmArchBits = "?";
  private String osArchitecture = "?";
  private long elapsed = -1;
  private long lastValue = -1;

  /**
   * The name of the current host.
   */
  private String hostName = "?";

  public SystemInfo() {
    Runtime rt = Runtime.getRuntime();

    // Memory figures are a snapshot taken at construction; the getters never refresh them.
    try {
      // - the maximum memory the JVM will attempt to use, depends on -Xmx
      this.maxMemory = rt.maxMemory();

      // - this memory as currently allocated by the JRE
      this.totalMemory = rt.totalMemory();
      // Total and free are read in separate calls, so they are not one consistent snapshot.
      this.freeMemory = rt.freeMemory();
    } catch (Exception e) {
        // ignore
    }

    // os name e.g.: "Windows 7"
    this.osName = System.getProperty("os.name");

    // user name
    this.userName = System.getProperty("user.name");

    // version of java
    this.javaVersion = System.getProperty("java.version");

    // version of SolvaTo
    this.solvaToVersion = SystemPreferences.getInstance().getSolvaToVersion();

    ModelManager.getInstance();

    // machine id
    this.machineId = ModelManager.getPlayerName();

    // language
    this.language = SystemPreferences.getInstance().getLocale().getLanguage();

    // hardware info
    this.hardwareInfo = NativeAudioPlayer.getProductName();

    // get bitness of JVM
    this.jvmArchBits = System.getProperty("sun.arch.data.model", "?");

    // get operating system architecture
    this.osArchitecture = SystemProperties_HC.getOSArchitectureString();

    // get the hostname
    try {
      // Local host lookup may block on name resolution or throw; on failure hostName stays "?".
      InetAddress addr = InetAddress.getLocalHost();
      hostName = addr.getHostName();
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Returns the name of the current host.
   *
   * @return the name of the current host
   */
  public final String getHostName2() {
    return hostName;
  }

  /**
   * @return the machine id
   */
  public final String getMachineId() {
    return machineId;
  }

  /**
   * @return the amount of free memory in the JVM
   */
  public final long getFreeMemory() {
    return freeMemory;
  }

  /**
   * @return the Java version currently running
   */
  public final String getJavaVersion() {
    return javaVersion;
  }

  /**
   * @return the language of the selected locale
   */
  public final String getLanguage2() {
    return language;
  }

  /**
   * @return the maximum amount of memory that the JVM will attempt to use (depends on the -Xmx parameter)
   */
  public final long getMaxMemory() {
    return maxMemory;
  }

  /**
   * @return the total amount of memory currently allocated in the JVM
   */
  public final long getTotalMemory() {
    return totalMemory;
  }

  /**
   * @return the SolvaTo Version
   */
  public final String getSolvaToVersion2() {
    return solvaToVersion;
  }

  /**
   * @return the current users name
   */
  public final String getUserName() {
    return userName;
  }

  /**
   * @return the OS name
   */
  public final String getOsName() {
    return osName;
  }

  /**
   * @return the hardware info
   */
  public final String getHardwareInfo() {
    return hardwareInfo;
  }

  public final String getJvmArchBits() {
    return jvmArchBits;
  }

  /**
   * Uptime since the main window was shown; 0 means not shown yet, so "-" is returned.
   */
  public final String getUptime() {
    if(SplashWindow.mainWindowShownTime == 0) {
      return "-";
    }

    elapsed = System.currentTimeMillis() - SplashWindow.mainWindowShownTime;

    // E.g. 3,725,000 ms gives 01:02:05. Hours never wrap, so 100 hours prints 100:00:00.
    return String.format("%02d:%02d:%02d",
        (elapsed/1000)/60/60,
        ((elapsed/1000)/60)%60,
        (elapsed/1000)%60);
  }

  public final String getOsArchitecture() {
    return osArchitecture;
  }

  public final long getLastValue() {
    return lastValue;
  }

  public final void setLastValue(long lastValue) {
    this.lastValue = lastValue;
  }
}
