/*
 * Lazily creates one shared factory under a class-wide lock, and getSocietyImpl returns a new
 * ISocietyImpl on every call, so no caller shares a service instance through it.
 */
package com.uh.medicine.data.zz._interface;

import com.uh.medicine.data.zz.impl.ISocietyImpl;

/**
 * 社区服务工厂
 */
public class SocietyFactory {

    private static SocietyFactory instance;

    public static synchronized SocietyFactory getFactoryInstance() {
        if (instance == null) {
            instance = new SocietyFactory();
        }
        return instance;
    }

    public ISociety getSocietyImpl() {
        return new ISocietyImpl();
    }
}
