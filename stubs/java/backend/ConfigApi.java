package backend;

/**
 * Part of the backend stand-in: the config endpoint (the host map) and the remote-config keys.
 */
class ConfigApi {
    static void register(BackendServer backend) {
    }
}
