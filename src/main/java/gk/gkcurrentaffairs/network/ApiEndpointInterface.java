package gk.gkcurrentaffairs.network;

/**
 * The Retrofit service of the app's own hosts. The app's calls go through
 * ConfigManager.getData, so no line calls a method of it yet.
 */
public interface ApiEndpointInterface {
}
