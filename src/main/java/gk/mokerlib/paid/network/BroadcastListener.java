package gk.mokerlib.paid.network;

/**
 * Handed in by the app through MockerPaidSdk.addBroadcastListener; the library only keeps it.
 */
public interface BroadcastListener {
}
