package unnamed;

/** A catalogue category of a source: the provider's category id and its title. */
public final class CategoryEntry {
    public final String id;
    public final String name;

    public CategoryEntry(String id, String name) {
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryEntry)) return false;
        CategoryEntry other = (CategoryEntry) o;
        return id.equals(other.id) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return "CategoryEntry(id=" + id + ", name=" + name + ")";
    }
}
