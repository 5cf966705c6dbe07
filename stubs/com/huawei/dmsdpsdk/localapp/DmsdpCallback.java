// A stand-in for the Huawei DMSDP SDK's DmsdpCallback: the app's receiver of the surfaces that
// the DMSDP service hands it. The stand-in service hands none, so it declares no member.
package com.huawei.dmsdpsdk.localapp;

public interface DmsdpCallback {
}
