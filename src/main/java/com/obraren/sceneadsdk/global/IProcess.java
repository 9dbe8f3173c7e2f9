package com.obraren.sceneadsdk.global;

import java.util.Arrays;
import java.util.Collection;

/**
 * 不需要初始化SDK的进程（进程名冒号后的后缀），如保活的守护进程
 */
public interface IProcess {
    Collection<String> processNames = Arrays.asList("remote", "daemon");
}
