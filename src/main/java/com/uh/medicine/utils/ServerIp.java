/*
 * Returns the tcm.server.ip system property when it is set, otherwise the address passed in.
 */
package com.uh.medicine.utils;

/**
 * 服务器IP设置：代码里写死的IP地址都从这里取。
 * 设置 -Dtcm.server.ip 时用它（测试和运行时指向本机），否则用代码写的地址。
 */
public class ServerIp {

    public static final String KEY = "tcm.server.ip";

    public static String of(String named) {
        return System.getProperty(KEY, named);
    }
}
