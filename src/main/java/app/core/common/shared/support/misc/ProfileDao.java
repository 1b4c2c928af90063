package app.core.common.shared.support.misc;

/**
 * Room DAO of the user's profile (implemented by ProfileDaoImpl). The profile itself is kept in
 * preferences; no table is read through it.
 */
public interface ProfileDao {
}
