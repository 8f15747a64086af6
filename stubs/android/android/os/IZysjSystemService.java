/*
 * Stands in for the device vendor's system service (the binder interface of the vendor's "zysj"
 * system service on its Android terminals). The app only talks to it through
 * android.app.ZysjSystemManager; this interface carries just the methods that class calls, so the
 * app compiles and tests can hand the manager an implementation of their own.
 */
package android.os;

public interface IZysjSystemService {

    int get_zysj_gpio_value(int group) throws RemoteException;

    int set_zysj_gpio_value(int group, int value) throws RemoteException;

    int ZYSystemBar(int state) throws RemoteException;

    int ZYRebootSys() throws RemoteException;

    int ZYShutdownSys() throws RemoteException;

    int ZYgetScreenDirection() throws RemoteException;

    int ZYsetScreenDirection(int rotate) throws RemoteException;

    String ZYgetScreenResolution() throws RemoteException;

    int ZYgetBackLight() throws RemoteException;

    int ZYsetBackLight(int backageLight) throws RemoteException;

    int ZYturnOnScreen() throws RemoteException;

    int ZYturnOffScreen() throws RemoteException;

    String ZYgetWifiIp() throws RemoteException;

    String ZYgetWifiMacAddress() throws RemoteException;

    String ZYgetWifiGatWay() throws RemoteException;

    String ZYgetWifiNetMask() throws RemoteException;

    String ZYgetWifiDns1() throws RemoteException;

    String ZYgetWifiDns2() throws RemoteException;

    int ZYsetWifiStaticMode(String ip, String gw, String mask, String dns1, String dns2) throws RemoteException;

    int ZYsetWifiDhcpMode() throws RemoteException;

    String ZYgetEthIp() throws RemoteException;

    String ZYgetEthGatWay() throws RemoteException;

    String ZYgetEthNetMask() throws RemoteException;

    String ZYgetEthDns1() throws RemoteException;

    String ZYgetEthDns2() throws RemoteException;

    String ZYgetEthMacAddress() throws RemoteException;

    int ZYsetEthTurnOn() throws RemoteException;

    int ZYsetEthTurnOff() throws RemoteException;

    int ZYsetEthStaticMode(String ip, String gw, String mask, String dns1, String dns2) throws RemoteException;

    int ZYsetEthDhcpMode() throws RemoteException;

    int ZYsetAdbWiress(int flag) throws RemoteException;

    int ZYresetSys() throws RemoteException;

    int ZYsetSysTime(String date, String time) throws RemoteException;

    String ZYShotScreen(String absolutePath, String screenName, int dis_Id) throws RemoteException;

    int setTimeToRtc(int cmd, String date, String time) throws RemoteException;

    int ZYrecoverySystem(String updatePack) throws RemoteException;

    int ZYSilentInstallation(String updatePack, String packName) throws RemoteException;

    int ZYgetHdmiInStatus() throws RemoteException;
}
