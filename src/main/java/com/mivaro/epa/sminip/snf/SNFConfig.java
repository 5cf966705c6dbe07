/*
 * Holds the five module implementations (navigation, switches, login, requests, common utilities)
 * that SNFPackage passes to SNFModule. Values are collected in the nested Builder through chained
 * setters and copied into a new config by build(). After that, the config exposes only getters and
 * has no setters of its own. Any implementation that was never set stays null, so callers of these
 * getters must handle null.
 */
package com.mivaro.epa.sminip.snf;

import com.mivaro.epa.sminip.snf.module.interfaces.SNFCommonUtilsInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFNavigatorInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFRequestInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFSwitchInterface;

/**
 * SDK配置类
 *
 */
public class SNFConfig {

    private SNFNavigatorInterface snfNavigatorInterface;

    private SNFSwitchInterface snfSwitchInterface;

    private SNFLoginInterface snfLoginInterface;

    private SNFRequestInterface snfRequestInterface;

    private SNFCommonUtilsInterface snfCommonUtilsInterface;

    /**
     * Copies the builder's references once. Later setter calls on the same Builder therefore do
     * not change a config that has already been built.
     */
    private SNFConfig(Builder builder) {
        snfNavigatorInterface = builder.snfNavigatorInterface;
        snfSwitchInterface = builder.snfSwitchInterface;
        snfLoginInterface = builder.snfLoginInterface;
        snfRequestInterface = builder.snfRequestInterface;
        snfCommonUtilsInterface = builder.snfCommonUtilsInterface;
    }

    /**
     * Returns null when no navigator was set on the Builder; the other getters behave the same way
     * for their own slots.
     */
    public SNFNavigatorInterface getSnfNavigatorInterface() {
        return snfNavigatorInterface;
    }

    public SNFSwitchInterface getSnfSwitchInterface() {
        return snfSwitchInterface;
    }

    public SNFLoginInterface getSnfLoginInterface() {
        return snfLoginInterface;
    }

    public SNFRequestInterface getSnfRequestInterface() {
        return snfRequestInterface;
    }

    public SNFCommonUtilsInterface getSnfCommonUtilsInterface() {
        return snfCommonUtilsInterface;
    }

    /**
     * SDKConfig构建器类
     */
    public static class Builder {

        private SNFNavigatorInterface snfNavigatorInterface;

        private SNFSwitchInterface snfSwitchInterface;

        private SNFLoginInterface snfLoginInterface;

        private SNFRequestInterface snfRequestInterface;

        private SNFCommonUtilsInterface snfCommonUtilsInterface;

        public Builder() {

        }

        /**
         * Each setter stores the reference, replacing any earlier value, and returns this so calls
         * can be chained. Passing null leaves that slot empty in the built config.
         */
        public Builder setSnfNavigatorInterface(
                SNFNavigatorInterface snfNavigatorInterface) {
            this.snfNavigatorInterface = snfNavigatorInterface;
            return this;
        }

        public Builder setSnfSwitchInterface(SNFSwitchInterface snfSwitchInterface) {
            this.snfSwitchInterface = snfSwitchInterface;
            return this;
        }

        public Builder setSnfLoginInterface(SNFLoginInterface snfLoginInterface) {
            this.snfLoginInterface = snfLoginInterface;
            return this;
        }

        public Builder setSnfRequestInterface(SNFRequestInterface snfRequestInterface) {
            this.snfRequestInterface = snfRequestInterface;
            return this;
        }

        public Builder setSnfCommonUtilsInterface(SNFCommonUtilsInterface snfCommonUtilsInterface) {
            this.snfCommonUtilsInterface = snfCommonUtilsInterface;
            return this;
        }

        /**
         * Can be called more than once. Each call yields a separate config reflecting the
         * builder's values at that moment.
         */
        public SNFConfig build() {
            return new SNFConfig(this);
        }

    }
}
