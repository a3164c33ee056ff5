/*
 * Stand-in for AdInfo of the mqlADDialog advert-popup module (a source module, published nowhere). The app only
 * declares a list of it, so it has no members.
 */
package maxiaobu.mqladdialoglibrary.bean;

public class AdInfo {
}
