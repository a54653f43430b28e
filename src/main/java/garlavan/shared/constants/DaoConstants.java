package garlavan.shared.constants;

/**
 * Shared by the DAOs that implement it. It declares no members.
 */
public interface DaoConstants {
}
