// Stand-in for the Baidu location SDK (a location device, not served by any registry here).
package com.baidu.location;

/** Settings for a LocationClient; each setter keeps its value. */
public class LocationClientOption {

  public enum LocationMode {
    Hight_Accuracy, Battery_Saving, Device_Sensors
  }

  private String _coorType = "gcj02";
  private String _addrType;
  private boolean _openGps;
  private int _scanSpan;
  private int _timeOut;
  private String _prodName;
  private boolean _locationNotify;
  private String _serviceName;
  private boolean _disableCache;
  private boolean _ignoreCacheException = true;
  private boolean _ignoreKillProcess = true;
  private boolean _enableSimulateGps;
  private LocationMode _locationMode = LocationMode.Hight_Accuracy;
  private boolean _needLocationDescribe;
  private boolean _needLocationPoiList;
  private boolean _needDeviceDirect;
  private boolean _needAltitude;

  public void setCoorType(String coorType) {
    _coorType = coorType;
  }

  public String getCoorType() {
    return _coorType;
  }

  public void setAddrType(String addrType) {
    _addrType = addrType;
  }

  public void setOpenGps(boolean openGps) {
    _openGps = openGps;
  }

  public boolean isOpenGps() {
    return _openGps;
  }

  /**
   * The span is only stored here. LocationClient.start reports at most one fix, while the Baidu
   * SDK repeats fixes at this interval, in milliseconds, when it is 1000 or more.
   */
  public void setScanSpan(int scanSpan) {
    _scanSpan = scanSpan;
  }

  public int getScanSpan() {
    return _scanSpan;
  }

  public void setTimeOut(int timeOut) {
    _timeOut = timeOut;
  }

  public void setProdName(String prodName) {
    _prodName = prodName;
  }

  public void setLocationNotify(boolean notify) {
    _locationNotify = notify;
  }

  public void setServiceName(String serviceName) {
    _serviceName = serviceName;
  }

  public void disableCache(boolean disable) {
    _disableCache = disable;
  }

  public void SetIgnoreCacheException(boolean ignore) {
    _ignoreCacheException = ignore;
  }

  public void setIgnoreKillProcess(boolean ignore) {
    _ignoreKillProcess = ignore;
  }

  public void setEnableSimulateGps(boolean enable) {
    _enableSimulateGps = enable;
  }

  public void setLocationMode(LocationMode mode) {
    _locationMode = mode;
  }

  public LocationMode getLocationMode() {
    return _locationMode;
  }

  public void setIsNeedLocationDescribe(boolean need) {
    _needLocationDescribe = need;
  }

  public void setIsNeedLocationPoiList(boolean need) {
    _needLocationPoiList = need;
  }

  public void setNeedDeviceDirect(boolean need) {
    _needDeviceDirect = need;
  }

  public void setIsNeedAltitude(boolean need) {
    _needAltitude = need;
  }
}
