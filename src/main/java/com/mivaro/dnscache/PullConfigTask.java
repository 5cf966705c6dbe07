/*
 * Runs one configuration pull on the thread pool. It calls MaaConfigManager.requestConfig on hosts
 * in a fixed fallback order until one reports success: the last successful host, then the two
 * built-in domains in weighted random order after a system DNS check, then hard-coded IP groups,
 * then the v1 API on one domain, and finally the cached config. Preferences written by parseConfig
 * (cfgV2Domains, cfgDomainWeightRatio) steer the order and the API version. When the network is
 * available, it stamps lastPullTime and sets pullFinished whatever the outcome; without a network
 * it touches neither.
 */
package com.mivaro.dnscache;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.dnscache.executor.AbstractTask;
import com.mivaro.dnscache.net.networktype.NetworkChecker2;
import com.mivaro.dnscache.util.DnsUtil;
import com.mivaro.dnscache.util.HttpDnsUtils;
import com.mivaro.dnscache.util.PrefsHelper;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**拉取配置更新的任务执行单元
 * @Des dns配置更新或者初始化
 */
public final class PullConfigTask extends AbstractTask {
    final MaaConfigManager config;
    final String host;
    final boolean forceRefresh;

    PullConfigTask(MaaConfigManager config, String taskName, String host, boolean forceRefresh) {
        super(taskName);
        this.config = config;
        this.host = host;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void doWork() {
        //判断网络状态，不可用直接返回
        if (!NetworkChecker2.NetworkTypeChecker.isNetworkAvailable()) {
            HttpDnsUtils.logErrorFormat("getconfig", "Network Colsed!!!");
        } else {
            //支持v2接口的配置域名
            String v2DomainsText = (String) PrefsHelper.getPref(this.config.context, "cfgV2Domains", "");
            List v2Domains;
            // With nothing stored, the v2 list holds one domain, the same as the second built-in
            // one. Stored lists are split on commas without trimming.
            if (TextUtils.isEmpty(v2DomainsText)) {
                v2Domains = Collections.singletonList("fastcfg.suning.cn");
            } else {
                v2Domains = Arrays.asList(v2DomainsText.split(","));
            }

            //表征配置拉取是否成功
            boolean success = false;

            String lastSucHost = this.config.lastSucHost;
            long startTime = System.currentTimeMillis();
            //配置域名在配置的范围内以原来配置成功的域名优先
            if (!TextUtils.isEmpty(lastSucHost) && v2Domains.contains(lastSucHost)) {
                HttpDnsUtils.logDebugFormat("getconfig", "use lastSucHost:%s request config api.", new Object[]{lastSucHost});
                //使用上次成功的域名拉取配置
                success = this.config.requestConfig(this.host, this.forceRefresh, lastSucHost, true);
                if (!success) {
                    //上次的域名尝试失败则清空原来的记录
                    this.config.lastSucHost = "";
                }
            }
            //上次尝试的域名是失败的
            if (!success) {
                //domainRatio应该是两个domain以什么比例出现
                String[] domains;
                String weightRatio = (String) PrefsHelper.getPref(this.config.context, "cfgDomainWeightRatio", "");
                if (TextUtils.isEmpty(weightRatio)) {
                    //随机权重5:5
                    domains = MaaConfigManager.orderByWeight(MaaConfigManager.configDomains[0], MaaConfigManager.configDomains[1], 5, 5);
                } else {
                    String[] weights = weightRatio.split(":");
                    //拆分成两组时按配置的权重排序
                    int firstWeight = weights.length == 2 ? Integer.parseInt(weights[0]) : 5;
                    int secondWeight = weights.length == 2 ? Integer.parseInt(weights[1]) : 5;
                    domains = MaaConfigManager.orderByWeight(MaaConfigManager.configDomains[0], MaaConfigManager.configDomains[1], firstWeight, secondWeight);
                }

                int i;
                for (i = 0; i < 2; ++i) {
                    String domain = domains[i];
                    //查询localDNS后依次向两个域名请求配置
                    if (!domain.equalsIgnoreCase(lastSucHost) || !v2Domains.contains(lastSucHost)) {
                        boolean supportsV2 = v2Domains.contains(domain);
                        //依赖系统DNS解析域名
                        InetAddress[] addresses = DnsUtil.resolveLocalDnsDefault(domain);
                        HttpDnsUtils.logDebugFormat("getconfig", "localDNS ips: %s", new Object[]{Arrays.asList(addresses)});
                        //如果LocalDNS不能解析到对应拉取域名的IP则跳过
                        if (HttpDnsUtils.isEmpty(addresses)) {
                            HttpDnsUtils.logErrorFormat("getconfig", String.format("host %s get localDNS failure/timeout, skip to ips retry", domain));
                            break;
                        }
                        //如果存在被劫持的IP则跳过
                        if (!DnsUtil.isHijacked(addresses)) {
                            HttpDnsUtils.logDebugFormat("getconfig", "use domain %s request config api %s, waited %d ms", new Object[]{domain, supportsV2 ? "v2" : "v1", System.currentTimeMillis() - startTime});
                            //依次拉取配置数据，直到某个配置拉取成功
                            success = this.config.requestConfig(this.host, this.forceRefresh, domain, supportsV2);
                            if (success) {
                                this.config.lastSucHost = domain;
                                break;
                            }
                        }
                    }
                }

                if (!success) {
                    //两次尝试均未成功
                    String ipGroupsText = new String(Base64.decode("MjIyLjE5MC4xMTYuMTM7MjIyLjE5MC4xNTAuMTg4IzExMi4yNS4yMzQuMjMzOzM2LjE1Mi4xOS4xOTAjMTAzLjI1NS45My4xMzY7MTAxLjEyNS4zLjE4Mg==", 2));
                    //随机打散IP进行配置更新重试
                    List ipGroups = Arrays.asList(ipGroupsText.split("#"));
                    Collections.shuffle(ipGroups);
                    Iterator iterator = ipGroups.iterator();

                    while (iterator.hasNext()) {
                        //每组随机取一个IP进行配置更新重试
                        String group = (String) iterator.next();
                        List groupIps = Arrays.asList(group.split(";"));
                        Collections.shuffle(groupIps);
                        String ip = (String) groupIps.get(0);
                        HttpDnsUtils.logDebugFormat("getconfig", "use IP %s reuqest config api，waited %d ms",
                                new Object[]{ip, System.currentTimeMillis() - startTime});
                        //使用IP地址更新配置
                        success = this.config.requestConfig(this.host, this.forceRefresh, ip, v2Domains.contains(MaaConfigManager.configDomains[0]));
                        if (success) {
                            this.config.lastSucHost = ip;
                            break;
                        }
                    }
                }

                //如果使用v2版本都拉取不到配置数据，则使用v1版本进行更新重试
                if (!success) {
                    HttpDnsUtils.logErrorFormat("getconfig", "Downgrade use api v1, waited %d ms", System.currentTimeMillis() - startTime);
                    //只走v1版本
                    String[] v1Domains = MaaConfigManager.orderByWeight(MaaConfigManager.configDomains[0], MaaConfigManager.configDomains[1], 5, 5);
                    //实际为v1版本
                    success = this.config.requestConfig(this.host, this.forceRefresh, v1Domains[0], false);
                    if (success) {
                        this.config.lastSucHost = v1Domains[0];
                    }
                }
                if (!success) {
                    //确保服务器域名都挂掉的情况下读取本地缓存的配置
                    HttpDnsUtils.logErrorFormat("getconfig", "use disk cache, waited %d ms", System.currentTimeMillis() - startTime);
                    //使用上次读取并缓存的配置
                    success = this.config.loadCachedConfig();
                }
            }
            //记录配置更新时间戳
            this.config.lastPullTime = System.currentTimeMillis();
            //拉取域名配置任务执行完毕
            this.config.pullFinished = true;

            HttpDnsUtils.logDebugFormat("getconfig", "cur config execute result:%s, total cost:%d ms", new Object[]{success ? "suc" : "fail", this.config.lastPullTime - startTime});
        }
    }
}
