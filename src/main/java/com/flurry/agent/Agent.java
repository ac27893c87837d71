/*
 * Collects usage statistics for the running app in one shared instance and uploads them as binary
 * reports by HTTP POST. Unsent reports are kept in a record store between runs. The static do*
 * entry points forward to synchronized record methods and catch every Throwable, so the host app
 * never sees a failure. startSession clears the counters and starts a thread whose run loads saved
 * state (or creates a new identity), then posts a report made of a device header plus the queued
 * session snapshots. pauseSession turns the current counters into one snapshot, appends it to that
 * queue and saves the state.
 */
package com.flurry.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Agent implements Runnable {
  /**
   * buildReport writes this minus 100000 as a short, so 100013 goes out as 13.
   */
  static int kAgentVersion = 100013;
  static long kBuildId = 3210;
  static String kReportUrl = "http://data.flurry.com/ar.do";

  /**
   * Milliseconds the reporting thread sleeps before it builds and sends a report; 0 sends at once.
   */
  static int kReportDelay = 0;
  /**
   * When true, getDeviceId may fall back to the Bluetooth address, but only if the javax.bluetooth
   * class loads.
   */
  static boolean kUseBluetooth = true;

  /**
   * Lower bounds, in ms, of the connection-duration histogram. recordStats counts a duration in
   * the last bucket whose bound is not above it: 250 ms passes 0, 30 and 100 but not 300, so it
   * lands at index 2, and anything from 30000 up lands at index 7.
   */
  private static int[] latencyBuckets = {0, 30, 100, 300, 1000, 3000, 10000, 30000};

  /**
   * The single instance that every static entry point uses.
   */
  private static Agent instance = new Agent();

  /**
   * True from startSession until pauseSession, so repeated start or pause calls do nothing.
   */
  private boolean sessionStarted = false;
  /**
   * Set once state has been read from the store or created fresh. reports and agentId exist only
   * after that, so pauseSession takes a snapshot only when this is true.
   */
  private volatile boolean loaded = false;
  /**
   * Keeps uploads to one at a time across threads; run sets it under the lock and clears it only
   * if it set it.
   */
  private volatile boolean reporting = false;
  /**
   * Time of the last resumable pause, otherwise 0; startSession compares the current time against
   * it with a 5 minute window.
   */
  private long pauseTime;
  private String agentId;
  private boolean deviceInfoSent;
  private long creationTime;
  /**
   * Serialized session snapshots awaiting upload, oldest first; serializeState persists them.
   */
  private Vector reports;
  /**
   * The exact arrays included in the report being sent, so sendReport removes only those on
   * success, and snapshots added during the upload survive.
   */
  private Vector pendingReports;
  /**
   * Loaded by readState; snapshotSession copies it into each snapshot.
   */
  private long lastSendTime;

  private long sessionStartTime;
  private long sessionEndTime;
  private int screenCount;
  private int canvasCount;
  private int connectionCount;
  private long totalBytesSent;
  private long totalBytesReceived;
  /**
   * One short count per latencyBuckets entry.
   */
  private short[] durationHistogram = new short[latencyBuckets.length];
  /**
   * counts, timings, apiUsage and exceptionCounts map a Long hashed key to an int[] whose element
   * 0 is the count; timings arrays also hold the summed duration in element 1.
   */
  private Hashtable counts = new Hashtable();
  private Hashtable timings = new Hashtable();
  private Hashtable exceptionCounts = new Hashtable();
  /**
   * At most 10 entries of {Long key, class name, message}.
   */
  private Vector exceptions = new Vector();
  private Hashtable apiUsage = new Hashtable();
  /**
   * Keys passed to recordCount, in call order, capped at 100.
   */
  private Vector recentEvents = new Vector();
  /**
   * Cleared when recordCount is called with recentEvents already full; it is written as the last
   * field of a snapshot.
   */
  private boolean accepting = true;

  Agent() {
  }

  public static void doStartApp() {
    try {
      instance.startSession();
    } catch (Throwable t) {
    }
  }

  public static void doPauseApp() {
    try {
      instance.pauseSession(true);
    } catch (Throwable t) {
    }
  }

  public static void doEndApp() {
    try {
      instance.pauseSession(false);
    } catch (Throwable t) {
    }
  }

  public static void doCountMethod(long hashedKey) {
    try {
      instance.recordCount(hashedKey);
    } catch (Throwable t) {
    }
  }

  /**
   * start is a System.currentTimeMillis reading taken by the caller, so the recorded duration is
   * the elapsed milliseconds.
   */
  public static void doMethodTimed(long hashedKey, long start) {
    try {
      instance.recordTiming(hashedKey, System.currentTimeMillis() - start);
    } catch (Throwable t) {
    }
  }

  public static void doAPIUsage(long hashedKey) {
    try {
      instance.recordApiUsage(hashedKey);
    } catch (Throwable t) {
    }
  }

  public static void doLogException(Throwable exception, long hashedKey) {
    try {
      instance.recordException(hashedKey, exception);
    } catch (Throwable t) {
    }
  }

  public static void doScreenChanged() {
    try {
      instance.recordScreenChange(null);
    } catch (Throwable t) {
    }
  }

  /**
   * Returns its argument unchanged, so the call can wrap a screen value inline.
   */
  public static Displayable doScreenChanged(Displayable param) {
    try {
      instance.recordScreenChange(param);
    } catch (Throwable t) {
    }
    return param;
  }

  /**
   * WrappedHttpConnection reports each finished connection here.
   */
  static void logConnectionStats(long bytesSent, long bytesReceived, long duration) {
    try {
      instance.recordStats(bytesSent, bytesReceived, duration);
    } catch (Throwable t) {
    }
  }

  /**
   * A resume more than 5 minutes after the last pause (or after a pause with pauseTime 0) starts a
   * new session: it clears every counter and starts a reporting thread. A quicker resume continues
   * the old session: its counters stay, and the snapshot the pause appended is removed, so the
   * next pause writes one snapshot covering the whole span. For example, a pause followed by a
   * resume 2 minutes later continues the session, while a resume 6 minutes later starts a new one.
   */
  private synchronized void startSession() {
    if (!sessionStarted) {
      sessionStarted = true;
      long now;
      // A pauseTime of 0 always passes, because now is far more than 5 minutes past the epoch.
      if ((now = System.currentTimeMillis()) - pauseTime > 5 * 60000) {
        sessionStartTime = now;
        screenCount = canvasCount = connectionCount = 0;
        totalBytesSent = totalBytesReceived = 0;
        durationHistogram = new short[latencyBuckets.length];
        counts.clear();
        timings.clear();
        exceptionCounts.clear();
        exceptions.removeAllElements();
        apiUsage.clear();
        recentEvents.removeAllElements();
        accepting = true;
        (new Thread(this)).start();
      } else {
        reports.removeElementAt(reports.size() - 1);
      }
    }
  }

  /**
   * Each call increments the count. Only the first 100 keys go to recentEvents; later calls still
   * count but clear accepting.
   */
  private synchronized void recordCount(long hashedKey) {
    Long key = incrementCounter(counts, hashedKey, -1);
    if (recentEvents.size() < 100) {
      recentEvents.addElement(key);
    } else {
      accepting = false;
    }
  }

  /**
   * Durations are added into an int, the second element of the timing entry.
   */
  private synchronized void recordTiming(long hashedKey, long duration) {
    incrementCounter(timings, hashedKey, duration);
  }

  private synchronized void recordApiUsage(long hashedKey) {
    incrementCounter(apiUsage, hashedKey, -1);
  }

  /**
   * The count always rises, but details are kept only for the first 10 exceptions. The class name
   * keeps its last 200 characters, the message its first 200, and a null message is stored as "".
   */
  private synchronized void recordException(long hashedKey, Throwable throwable) {
    incrementCounter(exceptionCounts, hashedKey, -1);
    if (exceptions.size() < 10) {
      String className;
      int i;
      if ((i = (className = throwable.getClass().getName()).length()) > 200) {
        className = className.substring(i - 200, i);
      }
      String message;
      if ((message = throwable.getMessage()) == null) {
        message = "";
      } else if (message.length() > 200) {
        message = message.substring(0, 200);
      }
      Object[] exception = new Object[3];
      exception[0] = new Long(hashedKey);
      exception[1] = className;
      exception[2] = message;
      exceptions.addElement(exception);
    }
  }

  private synchronized void recordScreenChange(Displayable screen) {
    if (screen instanceof Canvas) {
      canvasCount++;
    }
    screenCount++;
  }

  private synchronized void recordStats(long bytesSent, long bytesReceived, long duration) {
    connectionCount++;
    totalBytesSent += bytesSent;
    totalBytesReceived += bytesReceived;
    int i;
    // Stops at the first bound above duration, so i - 1 is the bucket that holds it.
    for (i = 0; i < latencyBuckets.length && latencyBuckets[i] <= duration; i++) {
    }
    durationHistogram[i - 1]++;
  }

  /**
   * A duration of -1 means a plain count, so the array gets one slot; any other value creates two
   * slots and adds the duration to the second. The boxed key is returned so recordCount can reuse
   * it.
   */
  private static Long incrementCounter(Hashtable table, long hashedKey, long duration) {
    Long key = new Long(hashedKey);
    int[] counters;
    if ((counters = (int[]) table.get(key)) == null) {
      table.put(key, counters = new int[duration == -1 ? 1 : 2]);
    }
    counters[0]++;
    if (duration != -1) {
      counters[1] += duration;
    }
    return key;
  }

  /**
   * Tries sources in order and takes the first value of at least 8 characters: the IMEI-style
   * properties, then the Bluetooth address (except "012345678900"), then the IMSI property. Each
   * result gets a prefix naming its source; if all fail, the result is "ID" plus the current time
   * in hex, so 255 ms would give "IDff".
   */
  private static String getDeviceId() {
    // split drops text after the last comma, so the list ends with one.
    Enumeration propertyNames = split("IMEI,phone.imei,com.nokia.IMEI,com.nokia.mid.imei,com.sonyericsson.imei,com.motorola.IMEI,com.samsung.imei,com.siemens.imei,").elements();
    String uid;
    while (propertyNames.hasMoreElements()) {
      if ((uid = System.getProperty((String) propertyNames.nextElement())) != null && uid.length() >= 8) {
        return "IMEI" + uid;
      }
    }
    if (kUseBluetooth) {
      // Checked by name first, so BluetoothHelper, which uses javax.bluetooth, is only called
      // where that class loads.
      if (isClassAvailable("javax.bluetooth.LocalDevice")) {
        try {
          if ((uid = BluetoothHelper.getBluetoothAddress()) != null && uid.length() >= 8 && !uid.equals("012345678900")) {
            return "BT" + uid;
          }
        } catch (Exception e) {
        } catch (Throwable t) {
        }
      }
    }
    if ((uid = System.getProperty("IMSI")) != null && uid.length() >= 8) {
      return "IMSI" + uid;
    }
    return "ID" + Long.toString(System.currentTimeMillis(), 16);
  }

  /**
   * Any failure, including Errors, counts as not available.
   */
  private static boolean isClassAvailable(String name) {
    try {
      Class.forName(name);
      return true;
    } catch (ClassNotFoundException e) {
    } catch (Exception t) {
    } catch (Error e) {
    } catch (Throwable t) {
    }
    return false;
  }

  /**
   * Writes the header: version, current time, build id, agent id, creation time, session start,
   * model and platform. Until a send succeeds it also writes a device block: marker 2, total
   * memory, free store space, the property values, and one boolean per class. Then it writes every
   * queued snapshot as raw bytes, copies them into pendingReports, and ends with a short 1.
   */
  private synchronized byte[] buildReport() throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(baos);
    out.writeShort((kAgentVersion - 100000));
    out.writeLong(System.currentTimeMillis());
    out.writeLong(Agent.kBuildId);
    out.writeUTF(agentId);
    out.writeLong(creationTime);
    out.writeLong(sessionStartTime);
    out.writeUTF(getSystemProperty("device.model"));
    out.writeUTF(getSystemProperty("microedition.platform"));
    // Only a 200 response sets deviceInfoSent, so the device block repeats in every report until
    // one is delivered.
    if (!deviceInfoSent) {
      out.writeShort(2);
      out.writeLong(Runtime.getRuntime().totalMemory());
      out.writeLong(getAvailableSize());
      Vector variable = split("audio.encodings,bluetooth.api.version,CellID,CHAPI-Version,com.nokia.mid.cellid,com.nokia.mid.countrycode,com.nokia.mid.networkid,com.nokia.network.access,com.sonyericsson.net.cellid,com.sonyericsson.net.lac,com.sonyericsson.net.mcc,commports.maxbaudrate,default.timezone,device.model,device.software.version,fileconn.dir.memorycard,fileconn.dir.memorycard.name,fileconn.dir.photos,fileconn.dir.photos.name,fileconn.dir.private,fileconn.dir.tones,fileconn.dir.tones.name,fileconn.dir.videos,fileconn.dir.videos.name,IMEI,IMSI,microedition.chapi.version,microedition.commports,microedition.configuration,microedition.encoding,microedition.global.version,microedition.hostname,microedition.io.file.FileConnection.version,microedition.jtwi.version,microedition.locale,microedition.location.version,microedition.m3g.version,microedition.media.version,microedition.pim.version,microedition.platform,microedition.profiles,microedition.sip.version,microedition.smartcardslots,microedition.timezone,MSISDN,phone.cid,streamable.contents,supports.audio.capture,supports.mixing,supports.recording,supports.video.capture,video.encodings,video.snapshot.encodings,wireless.messaging.sms.smsc,wireless.messaging.mms.mmsc,");
      // A count precedes each list; properties that are absent are written as "".
      out.writeShort(variable.size());
      for (Enumeration i = variable.elements(); i.hasMoreElements();) {
        out.writeUTF(getSystemProperty((String) i.nextElement()));
      }
      variable = split("javax.bluetooth.LocalDevice,javax.microedition.content.ContentHandler,javax.microedition.global.ResourceManager,javax.microedition.io.SocketConnection,javax.microedition.io.file.FileConnection,javax.microedition.location.Location,javax.microedition.media.control.VideoControl,javax.microedition.media.control.RecordControl,javax.microedition.payment.TransactionModule,javax.microedition.pim.PIM,javax.microedition.sip.SipConnection,javax.microedition.sip.SipServerConnection,javax.obex.Operation,javax.wireless.messaging.MessageConnection,javax.wireless.messaging.TextMessage,javax.wireless.messaging.MultipartMessage,");
      out.writeShort(variable.size());
      for (Enumeration i = variable.elements(); i.hasMoreElements();) {
        out.writeBoolean(isClassAvailable((String) i.nextElement()));
      }
    }
    pendingReports = new Vector(reports.size());
    for (Enumeration i = reports.elements(); i.hasMoreElements();) {
      byte[] report = (byte[]) i.nextElement();
      out.write(report);
      pendingReports.addElement(report);
    }
    out.writeShort(1);
    return baos.toByteArray();
  }

  /**
   * On a 200 response it marks device info as sent and removes the snapshots that went out. Any
   * other code leaves reports unchanged, and pendingReports is cleared in both cases. IOExceptions
   * propagate to run.
   */
  private boolean sendReport(byte[] data) throws IOException {
    boolean ok = false;
    // Opens through Connector directly, so this upload does not pass through WrappedHttpConnection
    // and is not counted in the stats.
    HttpConnection c = (HttpConnection) Connector.open(kReportUrl, Connector.WRITE, true);
    try {
      c.setRequestMethod(HttpConnection.POST);
      c.setRequestProperty("Content-Type", "application/octet-stream");
      c.setRequestProperty("Content-Length", Integer.toString(data.length));
      c.setRequestProperty("Connection", "close");
      OutputStream out = c.openOutputStream();
      out.write(data);
      out.flush();
      out.close();
      int responseCode = c.getResponseCode();
      // Locked because other threads may append snapshots to reports during the upload.
      synchronized (this) {
        if (responseCode == 200) {
          deviceInfoSent = true;
          for (Enumeration i = pendingReports.elements(); i.hasMoreElements();) {
            // Vector.removeElement matches by equals, which for arrays is identity, so only these
            // exact snapshots are removed.
            reports.removeElement(i.nextElement());
          }
          ok = true;
        }
        pendingReports = null;
      }
    } finally {
      c.close();
    }
    return ok;
  }

  /**
   * Called after run has checked the magic value. For format 5 and up it reads length-prefixed
   * snapshots until a zero length. serializeState writes newest first, so inserting each at index
   * 0 restores the oldest-first order.
   */
  private synchronized void readState(DataInputStream in) throws IOException {
    int i = in.readUnsignedShort();
    agentId = in.readUTF();
    deviceInfoSent = in.readBoolean();
    creationTime = in.readLong();
    lastSendTime = in.readLong();
    reports = new Vector();
    if (i >= 5) {
      int length;
      while ((length = in.readUnsignedShort()) != 0) {
        byte[] data = new byte[length];
        in.readFully(data);
        reports.insertElementAt(data, 0);
      }
    }
    loaded = true;
  }

  /**
   * Writes the magic value, format 5, the identity fields and then snapshots newest first,
   * stopping at the first one that doesn't fit in 8192 bytes, so the oldest are dropped. With a
   * 40-byte header and three 3000-byte snapshots: 3000+40+4 fits (size becomes 3042), 3000+3042+4
   * fits (6044), and 3000+6044+4=9048 doesn't, so the oldest snapshot is not saved.
   */
  private synchronized byte[] serializeState() throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
    DataOutputStream out = new DataOutputStream(baos);
    out.writeShort(46586);
    out.writeShort(5);
    out.writeUTF(agentId);
    out.writeBoolean(deviceInfoSent);
    out.writeLong(creationTime);
    // Written in the slot that readState reads back as lastSendTime.
    out.writeLong(sessionStartTime);
    for (int i = reports.size() - 1; i >= 0; i--) {
      byte[] data;
      // Room for the report's length, the report and the closing zero length.
      if ((data = (byte[]) reports.elementAt(i)).length + baos.size() + 4 <= 8192) {
        out.writeShort(data.length);
        out.write(data);
      } else {
        break;
      }
    }
    out.writeShort(0);
    return baos.toByteArray();
  }

  /**
   * Always stores a fixed 8192-byte record as record 1, adding it when the store is empty.
   * readState stops at the zero-length marker, so the zero padding is never read.
   */
  private void saveState() throws IOException, RecordStoreException {
    byte[] data = serializeState();
    byte[] buffer = new byte[8192];
    System.arraycopy(data, 0, buffer, 0, data.length);
    RecordStore store = RecordStore.openRecordStore("flurry.agent", true);
    try {
      if (store.getNumRecords() == 0) {
        store.addRecord(buffer, 0, 8192);
      } else {
        store.setRecord(1, buffer, 0, 8192);
      }
    } finally {
      store.closeRecordStore();
    }
  }

  /**
   * Returns 0 when the store cannot be opened.
   */
  private static int getAvailableSize() {
    int availableSize = 0;
    try {
      RecordStore store = RecordStore.openRecordStore("flurry.agent", true);
      availableSize = store.getSizeAvailable();
      store.closeRecordStore();
    } catch (RecordStoreException e) {
    }
    return availableSize;
  }

  /**
   * Appends one snapshot to reports: marker 3, session times, lastSendTime, screen and canvas
   * counts, a fixed zero int and long, and the connection count. Byte totals and the 8 histogram
   * shorts follow only if there were connections; then come the four tables, the exception
   * details, recentEvents and accepting. Counters are not reset here; startSession resets them.
   */
  private synchronized void snapshotSession() throws IOException {
    sessionEndTime = System.currentTimeMillis();
    RecordStore.listRecordStores();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(baos);
    out.writeShort(3);
    out.writeLong(sessionStartTime);
    out.writeLong(sessionEndTime);
    out.writeLong(lastSendTime);
    out.writeInt(screenCount);
    out.writeInt(canvasCount);
    out.writeInt(0);
    out.writeLong(0);
    out.writeInt(connectionCount);
    if (connectionCount > 0) {
      out.writeLong(totalBytesSent);
      out.writeLong(totalBytesReceived);
      for (int i = 0; i < latencyBuckets.length; i++) {
        out.writeShort(durationHistogram[i]);
      }
    }
    writeTable(out, counts, false);
    writeTable(out, timings, true);
    writeTable(out, apiUsage, false);
    writeTable(out, exceptionCounts, false);
    out.writeShort(exceptions.size());
    for (Enumeration i = exceptions.elements(); i.hasMoreElements();) {
      Object[] exception = (Object[]) i.nextElement();
      out.writeLong(((Long) exception[0]).longValue());
      out.writeUTF((String) exception[1]);
      out.writeUTF((String) exception[2]);
    }
    out.writeShort(recentEvents.size());
    for (Enumeration i = recentEvents.elements(); i.hasMoreElements();) {
      out.writeLong(((Long) i.nextElement()).longValue());
    }
    out.writeBoolean(accepting);
    reports.addElement(baos.toByteArray());
  }

  /**
   * Writes the entry count, then each key with its count and, for timings, the summed duration, in
   * Hashtable enumeration order.
   */
  private static void writeTable(DataOutputStream out, Hashtable table, boolean hasDuration) throws IOException {
    out.writeShort(table.size());
    for (Enumeration i = table.keys(); i.hasMoreElements();) {
      Long key = (Long) i.nextElement();
      out.writeLong(key.longValue());
      int[] counters;
      out.writeInt((counters = (int[]) table.get(key))[0]); // count
      if (hasDuration) {
        out.writeInt(counters[1]);
      }
    }
  }

  /**
   * On its first run it loads record 1. Any failure, or a read that stops partway before loaded is
   * set, falls back to a new identity whose creation time is this session's start. It then uploads
   * only if no other thread is reporting, and it resets the reporting flag only when it set it.
   */
  public void run() {
    boolean emptySession = false;
    try {
      if (!loaded) {
        try {
          byte[] data = null;
          RecordStore store;
          if ((store = RecordStore.openRecordStore("flurry.agent", true)).getNumRecords() > 0) {
            data = store.getRecord(1);
          }
          store.closeRecordStore();
          if (data != null) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int magic = in.readUnsignedShort();
            if (magic == 46586) {
              readState(in);
            } else {
              // Content without the magic value is deleted, so the next save starts from an empty
              // store.
              RecordStore.deleteRecordStore("flurry.agent");
            }
          }
        } catch (Throwable t) {
        }
        if (!loaded) {
          synchronized (this) {
            deviceInfoSent = false;
            creationTime = sessionStartTime;
            agentId = getDeviceId();
            reports = new Vector();
            loaded = true;
          }
        }
      }
      synchronized (this) {
        if (!reporting) {
          reporting = true;
          emptySession = true;
        }
      }
      if (emptySession) {
        Thread.sleep(kReportDelay);
        // State is saved only after a successful send, which records the removed snapshots and
        // deviceInfoSent; on failure the snapshots stay queued in memory and in the last save.
        if (sendReport(buildReport())) {
          saveState();
        }
      }
    } catch (Throwable t) {
    }
    if (emptySession) {
      reporting = false;
    }
  }

  /**
   * keepAlive is true from doPauseApp and false from doEndApp. A snapshot is taken and saved only
   * if a session was running and state is loaded; a session paused before its thread loads state
   * is not recorded.
   */
  private void pauseSession(boolean keepAlive) throws IOException, RecordStoreException {
    boolean sessionActive = false;
    synchronized (this) {
      if (sessionStarted) {
        sessionActive = true;
        sessionStarted = false;
        // Only a pause that keeps its session as a report can be resumed: startSession drops that report.
        pauseTime = keepAlive && loaded ? System.currentTimeMillis() : 0;
      }
    }
    if (sessionActive && loaded) {
      snapshotSession();
      saveState();
    }
  }

  /**
   * Returns "" for an absent property, so writeUTF never gets null.
   */
  private static String getSystemProperty(String key) {
    String value;
    if ((value = System.getProperty(key)) == null) {
      return "";
    }
    return value;
  }

  /**
   * Returns only the pieces that end in a comma and keeps empty ones: "a,b" gives [a], "a,,b,"
   * gives [a, "", b].
   */
  private static Vector split(String string) {
    Vector v = new Vector();
    int begin = 0;
    int end;
    while ((end = string.indexOf(',', begin)) >= 0) {
      v.addElement(string.substring(begin, end));
      begin = end + 1;
    }
    return v;
  }
}
